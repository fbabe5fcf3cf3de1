/*
 * Empty model class for web responses, with no fields or methods.
 */
package com.renlavan.xunbaozl.module.webModule.model;

public class WebResponseData {
}
