package com.renlavan.twbase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线：register(事件类)得到该类事件的Observable，post(事件)发给所有注册了该类的订阅者，
 * unregister(事件类)结束该类的全部注册。
 */
public class RxBus {

	private static final RxBus INSTANCE = new RxBus();

	private final Map<Class<?>, List<Subject<Object, Object>>> subjects = new HashMap<Class<?>, List<Subject<Object, Object>>>();

	public static RxBus get() {
		return INSTANCE;
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> Observable<T> register(Class<T> eventType) {
		List<Subject<Object, Object>> list = subjects.get(eventType);
		if (list == null) {
			list = new ArrayList<Subject<Object, Object>>();
			subjects.put(eventType, list);
		}
		Subject<Object, Object> subject = new SerializedSubject<Object, Object>(PublishSubject.create());
		list.add(subject);
		return (Observable<T>) subject;
	}

	public synchronized void unregister(Class<?> eventType) {
		List<Subject<Object, Object>> list = subjects.remove(eventType);
		if (list != null) {
			for (Subject<Object, Object> subject : list) {
				subject.onCompleted();
			}
		}
	}

	public void post(Object event) {
		List<Subject<Object, Object>> list;
		synchronized (this) {
			List<Subject<Object, Object>> registered = subjects.get(event.getClass());
			if (registered == null) {
				return;
			}
			list = new ArrayList<Subject<Object, Object>>(registered);
		}
		for (Subject<Object, Object> subject : list) {
			subject.onNext(event);
		}
	}
}
