package ORG.torvodex.adl.parsers.adlcpp;

import ORG.torvodex.adl.parsers.ParseException;
import ORG.torvodex.adl.parsers.PropertyAccessException;
import ORG.torvodex.adl.symboltable.LClass;
import ORG.torvodex.adl.symboltable.LConstructedType;
import ORG.torvodex.adl.symboltable.LType;
import ORG.torvodex.adl.symboltable.SymbolAlreadyDefinedException;

/**
 * This node corresponds to the C class specifier rule of the grammar
 **/
public class  ASTClassSpecifier extends SimpleNode {
   
   
   /**
    * Only MakeUpClass sets this. It stays null until MakeUpClass runs, and also when the class
    * kind is neither class, struct nor union.
    */
   LConstructedType storedclass;
   public boolean withMembers = false;

   public  ASTClassSpecifier(int id) {
      super(id);
   }
   
   
   public  ASTClassSpecifier(ADLCPPParser p, int id) {
      super(p, id);
   }
   
   /**
    * This method is to be executed at the scanning phase. 
    * It will create a basic entry in the symbol table
    */
   public void MakeUpClass(String name, int hasBases) throws ParseException{
      LClass tempClass=null;
      String lTemp=null;
      
      try{
         lTemp= (String)getProperty("classkind");
      }  
      catch(PropertyAccessException pae){
         // A missing kind is treated as "class", the same default used by getClassKind.
         lTemp= "class";
      }
      
      if(lTemp.equals("class")){
         tempClass = sbf.newClass(name,0);
      } 
      else if(lTemp.equals("struct") || lTemp.equals("union")){
         tempClass = sbf.newStruct(name);
      }else {
         // Any other kind creates nothing and leaves storedclass unchanged.
         return;
      }

      if(hasBases>0) { //There is a least one base class to attach to this class
         // This must run while the base clause or base specifier is still on top of the JJTree
         // stack. One base appears as an ASTBaseSpecifier, several as an ASTBaseClause. Any other
         // node adds no bases.
         Node baseNode=parser.jjtree.peekNode(); //Get the class(s) to which we must attach 
         if (baseNode instanceof ASTBaseSpecifier) {
            tempClass.addSuperClass(((ASTBaseSpecifier)baseNode).getSuperLClass());
         }   
         else if (baseNode instanceof ASTBaseClause) {
            tempClass = ((ASTBaseClause)baseNode).addSuperClasses(tempClass);
            
         }   
         
         
      }
      try{
         // The object returned by putSymbol replaces tempClass. On a duplicate, the error is
         // reported and the newly built class is still stored.
         tempClass = (LClass)stm.putSymbol(tempClass);
      }
      catch(SymbolAlreadyDefinedException e){
         errorMessage("Error: duplicate definition of class/struct "+name);
      }
      storedclass=tempClass;
   }
   
   
   public void closeClassScope()
   {
      // This must pair with openClassScope.
      stm.closeScope();
   }

   public String getClassKind()
   {
      String result=null;
      try{
         result=(String)getProperty("classkind");
      }
      catch (PropertyAccessException e){result="class";};
      return result;
   }

   public LType getClassTypeName(){
      return storedclass;
   }
   
   public String getName()
   {
      String result=null;
      try{
         result=(String)getProperty("name");
      }
      catch (PropertyAccessException e){result=" ";};
      return result;
   }
   
   public Object jjtAccept(ADLCPPParserVisitor visitor, Object data) throws ParseException{
         return visitor.visit(this, data);
   }

   public static Node jjtCreate(int id){
         return new ASTClassSpecifier(id);
   }

   public static Node jjtCreate(ADLCPPParser p, int id){
         return new ASTClassSpecifier(p, id);
   }

   public void openClassScope()
   {
      // This uses storedclass, so MakeUpClass must have run first.
      stm.openScope(storedclass);
   }

   public void setClassKind(String what)
   {
      try{
         setProperty("classkind",what);
      }
      catch (PropertyAccessException e){};
   }

   public void setName(String what)
   {
      try{
         setProperty("name",what);
      }
      catch (PropertyAccessException e){};
   }
}
