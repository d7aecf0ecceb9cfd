package ORG.torvodex.adl.parsers;

import java.beans.Introspector;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;

/*
  PropertySet: A hybrid associative array and object property container.

  This class lets you set arbitrary properties on an object, and will either
  retrieve them from a hash table or, if not found, from a get or set method
  on the object or from a member field of the same name.
*/

public class PropertySet {
    /**
     * Compile-time constant; while it is false no branch guarded by it runs.
     */
    private final static boolean DEBUG = false;

    /**
     * One shared marker stored as a table value to hide a property that a getter or field would
     * still supply. It is always compared by identity, so no other value is ever taken for it.
     */
    private static DeletedProperty deleted = new DeletedProperty();

    /**
     * Shared marker stored as a table value for a property set to null, since a Hashtable cannot
     * hold null values. It is always compared by identity.
     */
    private final static Object nullValue = new Object();

    // The hash table of properties that weren't found elsewhere
    private Hashtable table;
    private final static int tableSize = 5;

    private Object object;
    private Class clazz;

    /**
     * These arrays are reused on every reflective call. getSetter and set overwrite slot 0 of the
     * setter arrays each time, so one instance must not be used by several threads at once.
     */
    private final Class getterParams[] = new Class[0];
    private final Object getterArgs[] = new Object[0];
    private final Class setterParams[] = new Class[1];
    private final Object setterArgs[] = new Object[1];

    /*
      constructor: Create a PropertyTable for an object.  The object
      must either support property set or get methods or else have
      member fields named by the properties for this class to work
      right.  In case of conflict, the properties will be found in
      this order: hash table, get method, member field.
      */

    public PropertySet( Object object ) {
        table = new Hashtable( tableSize );
        this.object = object;
        // A null object fails here with NullPointerException, so every later lookup can rely on
        // clazz being set.
        clazz = this.object.getClass();
    }

    /*
      Retrieve a property by name.  Throws a NoSuchPropertyException
      or a PropertyAccessException if any problem occurs finding or
      invoking the property.
      */

    public Object get( Object propertyKey ) throws PropertyAccessException {
        // The table is checked first, so an entry there (a value or the deleted marker) hides any
        // getter or field of the same name.
        if( table.containsKey( propertyKey ) ) {
            Object value = table.get( propertyKey );
            if( value == deleted ) {
                throw new NoSuchPropertyException( object, propertyKey );
            } else {
                return ( value == nullValue ) ? null : value;
            }
        } else if( propertyKey instanceof String ) {
            // The getter wins over the field. Its name is "get" plus the key unchanged, so key
            // "Name" finds getName, while "name" looks for getname.
            Method m = getGetter( (String)propertyKey );
            if( m != null ) {
                try {
                    return m.invoke( object, getterArgs );
                } catch( InvocationTargetException e ) {
                    throw new PropertyAccessException(e);
                } catch( IllegalAccessException e ) {
                    throw new PropertyAccessException(e);
                }
            }
            Field f = getField( (String)propertyKey );
            if( f != null ) {
                try {
                    return f.get( object );
                } catch( IllegalAccessException e ) {
                    throw new PropertyAccessException(e);
                }
            }
        }
        throw new NoSuchPropertyException( object, propertyKey );
    }

    /*
      Retrieve an array property by name.  The array version isn't
      implemented yet.
      */

    public Object get( Object propertyKey, int index ) throws PropertyAccessException {
        throw new PropertyAccessException( "Sorry, indexed properties aren't implemented yet." );
    }

    /*
      Find the field for the property if it exists.
      */

    private Field getField( String propertyName ) throws PropertyAccessException {
        // The field name comes from the key the other way round. "Name" becomes "name", but "URL"
        // stays "URL" because its first two letters are capitals.
        String name = Introspector.decapitalize( propertyName );

        // Need to search back up the inheritance tree manualy.

        Class c = clazz;

        // The nearest class that declares the name decides. A private declaration there yields
        // null even if a superclass has a visible field of that name.
        while( c != null ) {
            Field f;
            try {
                f = c.getDeclaredField( name );
            } catch( NoSuchFieldException e ) {
                // Move to the superclass and try again.
                c = c.getSuperclass();
                continue;
            } catch( SecurityException e ) {
                throw new PropertyAccessException(e);
            }

            // The field was found - if it's private then don't return it.

            int modifiers = f.getModifiers();
            if( Modifier.isPrivate( modifiers ) ) {
                return null;
            } else {
                return f;
            }
        }

        // This is only reached if none of the superclasses has the field.

        return null;
    }

    private Method getGetter( String name ) throws PropertyAccessException {
        String getterName = new StringBuffer( "get" ).append( name ).toString();

        Method m = null;
        Class c = clazz;

        while( c != null ) {
            try {
                // The match is exact on the name with no parameters, so a getter that takes
                // arguments is never used.
                m = c.getDeclaredMethod( getterName, getterParams );
            } catch( NoSuchMethodException e ) {
                // No such method here - try the superclass
                c = c.getSuperclass();
                continue;
            } catch( SecurityException e ) {
                // But something is wrong if we can't even look for the method
                throw new PropertyAccessException(e);
            }

            int modifiers = m.getModifiers();
            if( Modifier.isPrivate( modifiers ) ) {
                return null;
            } else {
                return m;
            }
        }

        return null;
    }

    private Method getSetter( String name, Class type ) throws PropertyAccessException {
        String setterName = new StringBuffer( "set" ).append( name ).toString();
        // getDeclaredMethod needs the parameter type to match exactly. A getter returning int
        // pairs only with set...(int), not set...(Integer).
        setterParams[0] = type;

        Method m = null;
        Class c = clazz;

        while( c != null ) {
            try {
                m = c.getDeclaredMethod( setterName, setterParams );
            } catch( NoSuchMethodException e ) {
                // No such method here - try the superclass
                c = c.getSuperclass();
                continue;
            } catch( SecurityException e ) {
                // But something is wrong if we can't even look for the method
                throw new PropertyAccessException(e);
            }

            int modifiers = m.getModifiers();
            if( Modifier.isPrivate( modifiers ) ) {
                return null;
            } else {
                return m;
            }
        }

        return null;
    }

    /*
      Determine if the object has a property with this name.
      */

    public boolean has( Object propertyKey ) {
        // Hashtable never holds null values, so null here means the key is absent from the table.
        Object value = table.get( propertyKey );
        if( value == deleted ) {
            return false;
        } else if( !(value == null) ) {
            return true;
        } else if( propertyKey instanceof String ) {
            try {
                Method m = getGetter((String)propertyKey);
                if( !(m == null) ) {
                    return true;
                }

                Field f = getField((String)propertyKey);
                if( !(f == null) ) {
                    return true;
                }
            } catch( PropertyAccessException e ) {
                // Don't return true if the only way we could tell if the
                // object has this property caused an exception.
                return false;
            }
        }

        // There's no such property
        return false;
    }

    /*
      Convert a field name to a property key by hacking case if necessary.
      */

    private String keyFromField( Field field ) {
        try {
            int modifiers = field.getModifiers();
            if( Modifier.isPrivate( modifiers ) ) {
                return null;
            } else {
                String name = field.getName();
                // The first letter is capitalised so the key has the form get() expects. Field
                // "count" gives key "Count", which finds getCount or, failing that, the field
                // "count".
                if( Character.isLowerCase( name.charAt( 0 ) ) ) {
                    name = new StringBuffer( String.valueOf( Character.toUpperCase( name.charAt(0) ) ) )
                        .append( name.substring( 1 ) )
                        .toString();
                }

                return name;
            }
        } catch( SecurityException e ) {
            // Having an exception here just means that we aren't allowed
            // to register this field.  We'll just return null and silently
            // ignore this field.
            return null;
        }
    }

    /*
      Convert an accessor method name to a property key by stripping
      the method stem and making sure that the getter isn't private
      and that a matching setter exists.
      */

    private String keyFromGetterMethod( Method method ) {
        try {
            int modifiers = method.getModifiers();
            if( Modifier.isPrivate( modifiers ) ) {
                return null;
            } else {
                String name = method.getName();
                Class argTypes[] = method.getParameterTypes();
                int numArgs = argTypes.length;

                // Only "getX" methods with no arguments and a setter taking exactly the return
                // type are listed. getFoo():int with setFoo(int) gives "Foo".
                if( name.startsWith("get") && (numArgs == 0) ) {
                    String propertyName = name.substring( 3 );
                    Method setter;

                    try {
                        setter = getSetter( propertyName, method.getReturnType() );
                    } catch( PropertyAccessException e ) {
                        return null;
                    }

                    if( setter == null ) {
                        return null;
                    } else {
                        return propertyName;
                    }
                } else {
                    return null;
                }
            }
        } catch( SecurityException e ) {
            return null;
        }
    }

    public Enumeration keys() {
        // Keys go into a Hashtable, so a name supplied by both a field and a getter, or declared
        // at several levels, is listed only once.
        Hashtable keyHelper = new Hashtable();

        // Register keys for all of the hashtable's accessible entries
        for( Enumeration enumkeys = table.keys(); enumkeys.hasMoreElements(); ) {
            Object key = enumkeys.nextElement();
            // Entries holding the deleted marker are left out. A field or getter of the same name
            // is still listed by the walk below.
            if( !(table.get(key) instanceof DeletedProperty) ) {
                keyHelper.put( key, key );
            }
        }

        // Register keys for all of the object's accessor methods and fields
        Class c = clazz;
        // The walk includes Object. Its getClass has no setter, so it adds no key.
        while( !(c == null) ) {
            Method methods[] = c.getDeclaredMethods();
            for( int i = 0; i < methods.length; i++ ) {
                String propertyKey = keyFromGetterMethod( methods[i] );
                if( !(propertyKey == null) ) {
                    keyHelper.put( propertyKey, propertyKey );
                }
            }

            Field fields[] = c.getDeclaredFields();
            for( int i = 0; i < fields.length; i++ ) {
                String propertyKey = keyFromField( fields[i] );
                if( !(propertyKey == null) ) {
                   keyHelper.put( propertyKey, propertyKey );
                }
            }

            c = c.getSuperclass();
        }

        return keyHelper.keys();
    }

    public void remove( Object propertyKey ) throws NoSuchPropertyException {
        if( !(this.has( propertyKey ) ) ) {
            throw new NoSuchPropertyException( object, propertyKey );
        }

        if( table.containsKey( propertyKey ) ) {
            table.remove( propertyKey );
        }

        // Still present through an accessor method or field - mark it deleted
        if( this.has( propertyKey ) ) {
            table.put( propertyKey, deleted );
        }
    }

    /*
      Set the value of a property held by this object.
      */

    public void set(Object propertyKey, int index, Object value) throws PropertyAccessException {
        throw new PropertyAccessException( "Sorry, indexed properties aren't implemented yet." );
    }

    public void set(Object propertyKey, Object value) throws PropertyAccessException {
        // If the table already contains a value with this key, then we have
        // to assume that the user wants to override whatever values we might
        // be getting from the accessor methods/fields and stick the new value
        // key in the table so that set() and get() pairs are guaranteed to work.
        // Otherwise, look for a getter method.

        if( table.containsKey( propertyKey ) ) {
            table.put( propertyKey, ( value == null ) ? nullValue : value );
        } else if( propertyKey instanceof String ) {
            Method m = getGetter( (String)propertyKey );
            if( !(m == null) ) {     // Use the accessor if there is one
                Method setter = getSetter( (String)propertyKey, m.getReturnType() );
                if( !(setter == null) ) {
                    setterArgs[0] = value;
                    try {
                        setter.invoke( object, setterArgs );
                    } catch( InvocationTargetException e ) {
                        throw new PropertyAccessException(e);
                    } catch( IllegalAccessException e ) {
                        throw new PropertyAccessException(e);
                    }
                } else {
                    // A getter without a matching setter is an error, even when a field of that
                    // name could take the value.
                    throw new MissingSetterMethodException(object, propertyKey);
                }

                return;
            }

            // Use the field if there isn't a setter but there is a field
            Field f = getField( (String)propertyKey );
            if( !(f == null ) ) {
                try {
                    // No conversion is done. A value of the wrong type makes Field.set throw
                    // IllegalArgumentException, which is not wrapped here; the same holds for
                    // Method.invoke above.
                    f.set( object, value );
                    return;
                } catch( IllegalAccessException e ) {
                    throw new PropertyAccessException(e);
                }
            }
        }

        // If nothing else works, then just shove this into the hash table
        table.put( propertyKey, ( value == null ) ? nullValue : value );
    }
}
