/*
 * Stores one statistics event, an event id with its parameters as a single string, as a row of the
 * StatisticsEvent table via ActiveAndroid.
 */
package com.renlavan.twbase.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name ="StatisticsEvent")
public class StatisticsEvent extends Model {

	@Column(name = "eventId")
	public String eventId;
	
	@Column(name = "params")
	public String params;
	
	/**
	 * Lets ActiveAndroid create instances when loading rows.
	 */
	public StatisticsEvent() {
		
	}
	
	public StatisticsEvent(String eventId, String params) {
		this.eventId = eventId;
		this.params = params;
	}

	@Override
	public String toString() {
		return "StatisticsEvent{eventId='" + eventId + "', params='" + params
				+ "'}";
	}
	
}
