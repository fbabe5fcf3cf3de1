/*
 * Lazily created singleton that holds objects keyed by int in a SparseArray. GetInstance must be
 * called first, because the instance methods read the static dataLocator and its map. getInstance
 * casts the stored object to the caller's T without a check, so a wrong type fails only where the
 * result is used.
 */
package com.renlavan.twbase.utils;

import android.util.SparseArray;

public class DataLocator { 

	static private  DataLocator dataLocator = null;  
    private DataLocator (){  
    }  
      
    private SparseArray<Object> mapObj = null;
      
    static public DataLocator GetInstance(){  
        if(null == dataLocator){  
            dataLocator = new DataLocator();  
        }  
        // Allocates the array on the first call; later calls reuse it, so registered objects stay
        // until teardown or clear.
        if(null == dataLocator.mapObj){  
            dataLocator.mapObj = new SparseArray<Object>();  
        }  
        return dataLocator;  
    }    
      
    public <T> T getInstance( int dataType){  
                                  
        T rootProxy = null;          
        // A key that is absent gives null. The cast is unchecked, so a type mismatch surfaces as
        // ClassCastException in the caller.
        if(dataLocator.mapObj.indexOfKey(dataType) >= 0){  
            rootProxy = (T)dataLocator.mapObj.get(dataType);  
        }     
        return rootProxy;         
    }   
      
    public <T> void teardown(int dataType){ 
        if (dataLocator.mapObj.indexOfKey(dataType) >= 0){  
            dataLocator.mapObj.remove(dataType);
        }
    }  
    
    public void register(int dataType, Object obj){
        dataLocator.mapObj.put(dataType, obj);  
    }

    public void clear() {
    	dataLocator.mapObj.clear();
    }

}
