/*
 * Declares an activity that adds nothing to CreditActivity.
 */
package com.renlavan.xunbaozl.module.otherModule.creditsThree;

public class TWCreditActivity extends CreditActivity {

}
