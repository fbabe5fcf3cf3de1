/*
 * Keeps a list of objects through weak references, so listed objects can still be garbage
 * collected. Entries whose object is gone stay in the list until remove or clearNull rebuilds it
 * without them. Until then they are counted by size and return null from get.
 */
package com.renlavan.common.utils.collection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 弱引用arrayList
 */
public class WeakArrayList<T> {
	private ArrayList<WeakReference<T>> arrayList = new ArrayList<WeakReference<T>>();

	public ArrayList<WeakReference<T>> getArrayList() {
		return arrayList;
	}
	
	public int size(){
		return arrayList.size();
	}

	public boolean add(T object){
		WeakReference<T> weakReference = new WeakReference<T>(object);
		return arrayList.add(weakReference);
	}
	
	public void add(int index, T object){
		WeakReference<T> weakReference = new WeakReference<T>(object);
		arrayList.add(index,weakReference);
	}
	
	/**
	 * Matches by identity, not equals, and skips collected entries, so contains(null) is always
	 * false.
	 */
	public boolean contains(T object){
		boolean found = false;
		for(WeakReference<T> weakReference : arrayList){
			if(weakReference.get() != null && weakReference.get() == object){
				found = true;
				break;
			}
		}
		return found;
	}
	
	public T get(int index){
		return arrayList.get(index).get();
	}
	
	public void remove(T object) {
		for (WeakReference<T> weakReference : arrayList) {
			if(weakReference.get() == object){
				weakReference.clear();
			}
		}
		clearNull();
	}
	
	/**
	 * Builds a new list rather than removing in place, so a list fetched earlier from getArrayList
	 * keeps the stale entries.
	 */
	public void clearNull(){
		ArrayList<WeakReference<T>> objectList = new ArrayList<WeakReference<T>>();
		for (WeakReference<T> weakReference : arrayList) {
			if(weakReference.get() != null)
				objectList.add(weakReference);
		}
		this.arrayList = objectList;
	}

	public void addAll(ArrayList<? extends T> all) {
		if(all != null){
			for (T t : all) {
				if(t != null){
					arrayList.add(new WeakReference<T>(t));
				}
			}
		}

	}

}
