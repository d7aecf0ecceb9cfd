package ORG.torvodex.adl.parsers;

import com.objectspace.jgl.HashMap;
import com.objectspace.jgl.HashSet;
import com.objectspace.jgl.Pair;

import java.util.Enumeration;
import java.util.Vector;

/** Detects cycles in a directed dependency graph as dependencies are added.
 */

public class CycleDetector {
  private static final boolean debug = true;
  private HashMap forwardMap = new HashMap(true); // multimap: key= node with successor, value= successor node
  private HashMap reverseMap = new HashMap(true); // multimap: key= successor node, value= node with successor
  private HashSet markedDependencies = new HashSet(false); // set of edges visited while searching for a cycle

  /**
   * Adds a dependency and checks that it does not create a cycle.
   * The edge that would create a cycle is not kept.
   *
   * @param from node of the from
   * @param to node of the to
   * @throws CycleException containing the cycle if one was detected.
   */
  public void addDependency(Object from, Object to) throws CycleException {
    // Marks from an earlier call must not guide isolateCycle for this edge.
    markedDependencies.clear();
    
    if (debug) {
	  // Thrown before the try block, so a self loop is never stored and needs no removal. It is
	  // reported as [from, to], with from equal to to.
	  if (from.equals(to)) {
		// Self loop.
		Vector vecCycle = new Vector();
		vecCycle.addElement(from);
		vecCycle.addElement(to);
		throw new CycleException(vecCycle);
	  }
	}
    
    // add to the forward map and reverse map and check for cycle when insert in forward map
    try {
    	// do not insert twice the same thing
    	Pair pair = new Pair(from, to);
    	// A repeated edge returns at once without searching again, which also keeps each successor
    	// list free of duplicates.
    	Enumeration iEdge = forwardMap.values(from);
   		while (iEdge.hasMoreElements()) {
   			Object nextNode = iEdge.nextElement();
   			if (nextNode.equals(to)) {
   				// Edge already exists: nothing to do
   				return;
   			}
   		}
    	// store never added edge from to to
	    forwardMap.add(from, to);
	    reverseMap.add(to, from);
	    // check for cycle created by this edge
	    Vector vector = new Vector();
	    vector.addElement(from);
	    
	    // Breadth-first walk from "from", one successor level at a time, with no visited set. A
	    // node reached by several paths is expanded again each time. The walk ends when a level
	    // has no successors or a CycleException is thrown.
	    while (vector.size() > 0) {
	    	// Example: after a→c, b→c, c→d, d→e, d→f, adding e→b walks [e], [b], [c], [d]. Edge
	    	// d→e reaches "from" and yields e b c d e.
	    	markDependencies(vector.elements(), from);
	    	vector = getNextDependencies(vector.elements());
	    }
	    return;
	} catch (CycleException cyclExc) {
		// need to remove the starting and ending node
		removeCycle(from, to);
			
		throw cyclExc; // rethrow
	}
  }
  /**
   * Removes the edge from -> to, which produced the cycle, from both
   * the forward and the reverse map.
   */
  private void removeCycle(Object from, Object to) {
  	 
	// build new edge structure without the evil edge
	Enumeration forwardEnum = forwardMap.values(from);
	// remove() drops every successor of from, so all other successors are added back.
	forwardMap.remove(from);
	while (forwardEnum.hasMoreElements()) {
	  Object nextNode = forwardEnum.nextElement();
	  if (!(nextNode.equals(to)))
		  forwardMap.add(from, nextNode);
	}
	// second build reverse map without the from edge
	Enumeration reverseEnum = reverseMap.values(to);
	reverseMap.remove(to);
	while (reverseEnum.hasMoreElements()) {
	  Object nextNode = reverseEnum.nextElement();
	  if (!(nextNode.equals(from)))
		reverseMap.add(to, nextNode);
		
	}
  }

  /**
   * Returns the successors of the given nodes in the forward map.
   *
   * @param nodes the nodes to look up
   * @return Next nodes from these nodes in the forward map
   */
  private Vector getNextDependencies(Enumeration nodes) {
	Vector retval = new Vector();
    while (nodes.hasMoreElements()) {
	  Object nextNode = nodes.nextElement();

	  Enumeration iEdge = forwardMap.values(nextNode);
      
      while (iEdge.hasMoreElements()) {
     	Object nextNode1 = iEdge.nextElement();
      	  retval.addElement(nextNode1);
      }
    }
  	return retval;
  }

  /**
   * Builds the cycle ending with the given edge by walking marked edges
   * backwards until the end node of the edge is reached again.
   */
  private Vector isolateCycle(Pair pair) {
    Vector retval = new Vector();

	// The result is built by prepending. It starts as [first, second] of the closing edge and
	// grows backwards through marked edges.
	Object last = pair.second;
	retval.insertElementAt(last, 0);
	Object first = pair.first;
	retval.insertElementAt(first, 0);
	
	boolean done = false;
	do {
	  Enumeration predecessors = reverseMap.values(first);
      while (predecessors.hasMoreElements()) {
		Object predecessor = predecessors.nextElement();
		// check that this pair lead to first
		if (markedDependencies.count(new Pair(predecessor, first)) > 0) {
          first = predecessor;
          retval.insertElementAt(first, 0);
          done = true;
          break;
        }
	  } 
	} while (done && !first.equals(last));
			
	return retval;
  }

  /**
   * Prints the cycle each scenario reports. For a→b then b→a it prints b a b.
   */
  public static void main(String[] args) {
	String a = "a";
	String b = "b";
	String c = "c";
	String d = "d";
	String e = "e";
	String f = "f";
	String g = "g";
	String z = "z";
	String t = "t";
	String u = "u";
	String v = "v";
	CycleDetector cdetect = new CycleDetector();
      
	System.out.println("Trying to detect cycle b, c , d, e , b : ");
	try {
      cdetect.addDependency(a, c);
	  cdetect.addDependency(b, c);
      cdetect.addDependency(c, d);
      cdetect.addDependency(d, e);
      cdetect.addDependency(d, f);
      cdetect.addDependency(e, b);
	} catch (CycleException cE) {
      Vector vecCycle = cE.getCycle();
      Enumeration iCycle = vecCycle.elements();
      System.out.print("... cycle detected = "); 
      while (iCycle.hasMoreElements()) {
        System.out.print(iCycle.nextElement()+" ");	
      }
      System.out.println("");
	}	
	CycleDetector cdetect1 = new CycleDetector();
	 System.out.println("Trying to detect cycle a, b, a : ");
	try {
      cdetect1.addDependency(a, b);
	  cdetect1.addDependency(b, a);
      
	} catch (CycleException cE) {
      Vector vecCycle = cE.getCycle();
      Enumeration iCycle = vecCycle.elements();
      System.out.print("... cycle detected = "); 
      while (iCycle.hasMoreElements()) {
        System.out.print(iCycle.nextElement()+" ");	
      }
      System.out.println("");
	}	

    CycleDetector cdetect2 = new CycleDetector();
      System.out.println("Trying to detect cycle no cycle.");
  	try {
      cdetect2.addDependency(a, c);
	  cdetect2.addDependency(b, c);
      cdetect2.addDependency(c, d);
      cdetect2.addDependency(d, e);
      cdetect2.addDependency(d, f);
      System.out.println("... no cycle detected.");
	} catch (CycleException cE) {
      Vector vecCycle = cE.getCycle();
      Enumeration iCycle = vecCycle.elements();
      System.out.print("... cycle detected = "); 
      while (iCycle.hasMoreElements()) {
        System.out.print(iCycle.nextElement()+" ");	
      }
      System.out.println("");
	}
	
	CycleDetector cdetect3 = new CycleDetector();
	
    System.out.println("Trying to detect cycle a, b, c , d, e , a : ");
      try {
	  cdetect3.addDependency(a, b);
	  cdetect3.addDependency(b, c);
      cdetect3.addDependency(c, d);
      cdetect3.addDependency(d, e);
      cdetect3.addDependency(e, a);
	} catch (CycleException cE) {
      Vector vecCycle = cE.getCycle();
      Enumeration iCycle = vecCycle.elements();
      System.out.print("... cycle detected = "); 
      while (iCycle.hasMoreElements()) {
        System.out.print(iCycle.nextElement()+" ");	
      }
      System.out.println("");
	}	

    CycleDetector cdetect4 = new CycleDetector();
      
    System.out.println("Trying to detect cycle a, b, c , d, e , a : ");
      try {
	  cdetect4.addDependency(a, b);
	  cdetect4.addDependency(b, c);
      cdetect4.addDependency(c, d);
      cdetect4.addDependency(c, z);
      cdetect4.addDependency(z, t);
      cdetect4.addDependency(t, u);
      cdetect4.addDependency(u, e);
      cdetect4.addDependency(d, e);
      cdetect4.addDependency(e, a);
	} catch (CycleException cE) {
      Vector vecCycle = cE.getCycle();
      Enumeration iCycle = vecCycle.elements();
      System.out.print("... cycle detected = "); 
      while (iCycle.hasMoreElements()) {
        System.out.print(iCycle.nextElement()+" ");	
      }
      System.out.println("");
	}	
    CycleDetector cdetect5 = new CycleDetector();
      
      System.out.println("Trying to detect cycle b, d, b : ");
        try {
  	  cdetect5.addDependency(b, a);        
  	  cdetect5.addDependency(b, d);
        cdetect5.addDependency(d, b);
        
  	} catch (CycleException cE) {
        Vector vecCycle = cE.getCycle();
        Enumeration iCycle = vecCycle.elements();
        System.out.print("... cycle detected = "); 
        while (iCycle.hasMoreElements()) {
          System.out.print(iCycle.nextElement()+" ");	
        }
        System.out.println("");
  	}	
    CycleDetector cdetect6 = new CycleDetector();
      
    System.out.println("Trying to detect two cycles abca and abcda.");
	try {
	  cdetect6.addDependency(a, b);
      cdetect6.addDependency(b, c);
      cdetect6.addDependency(c, a);        
	} catch (CycleException cE) {
      Vector vecCycle = cE.getCycle();
      Enumeration iCycle = vecCycle.elements();
      System.out.print("... cycle detected = "); 
      while (iCycle.hasMoreElements()) {
        System.out.print(iCycle.nextElement()+" ");	
      }
      System.out.println("");
	}	
	// The rejected edge c→a is gone, so d→a reports d a b c d.
	try {
      cdetect6.addDependency(c, d); 
      cdetect6.addDependency(d, a);
	} catch (CycleException cE) {
      if (debug) {
        Vector vecCycle = cE.getCycle();
        Enumeration iCycle = vecCycle.elements();
        System.out.print("... cycle detected = "); 
        while (iCycle.hasMoreElements()) {
          System.out.print(iCycle.nextElement()+" ");	
        }
        System.out.println("");
      }
	}	
  }
 /*
 * Marks the outgoing edges of the given nodes and throws a CycleException
 * if one of them leads back to the "from" node of the added dependency.
 */
 private void markDependencies(Enumeration enumNode, Object from) throws CycleException {
   while (enumNode.hasMoreElements()) {
     Object nextNode = enumNode.nextElement();
     Enumeration iEdge = forwardMap.values(nextNode);
     
	 while (iEdge.hasMoreElements()) {
	   Object nextNode1 = iEdge.nextElement();
	   Pair pair = new Pair(nextNode, nextNode1);
	    // if nextNode 1 == end of loop then we found one take next node 1 as start and nextnode1 as end to isolate a cycle
	    markedDependencies.add(pair);
	    // Every new cycle passes through the new edge, so reaching its source again closes one.
	    if (nextNode1.equals(from)) {
	      // we found the edge producing a loop
	      Vector cycle = isolateCycle(pair);
	      throw new CycleException(cycle);
	    }
	  } // while enumerating over each node 
	}
  }
}
