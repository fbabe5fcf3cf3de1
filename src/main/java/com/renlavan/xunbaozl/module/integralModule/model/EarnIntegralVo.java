/*
 * Serializable holder for one score-page payload: three EarnScore lists, a list of integer ranks
 * and the current User. It has plain getters and setters only, with no checks, so any field may be
 * null until it is set.
 */
package com.renlavan.xunbaozl.module.integralModule.model;

import java.io.Serializable;
import java.util.List;

public class EarnIntegralVo implements Serializable{
	private List<EarnScore> additionalScore;
	private List<EarnScore> deductScore;
	private List<EarnScore> earnScore;
	/**
	 * Plain Integer values with no meaning given here; no code in these files reads them.
	 */
	private List<Integer> integralRanks;
	private User user;
	public void setAdditionalScore(List<EarnScore> additionalScore) {
		this.additionalScore = additionalScore;
	}
	public List<EarnScore> getAdditionalScore() {
		return this.additionalScore;
	}
	public void setDeductScore(List<EarnScore> deductScore) {
		this.deductScore = deductScore;
	}
	public List<EarnScore> getDeductScore() {
		return this.deductScore;
	}
	public void setEarnScore(List<EarnScore> earnScore) {
		this.earnScore = earnScore;
	}
	public List<EarnScore> getEarnScore() {
		return this.earnScore;
	}
	public void setIntegralRanks(List<Integer> integralRanks) {
		this.integralRanks = integralRanks;
	}
	public List<Integer> getIntegralRanks() {
		return this.integralRanks;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public User getUser() {
		return this.user;
	}
	
	
	
	
}
