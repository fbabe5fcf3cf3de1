/*
 * Declares an empty service class with no fields or methods.
 */
package com.renlavan.xunbaozl.service;

public class ContractService {
}
