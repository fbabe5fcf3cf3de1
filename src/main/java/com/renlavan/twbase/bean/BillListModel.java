/*
 * Paged bill list: ListModel fixed to BillVO elements, adding no fields of its own.
 */
package com.renlavan.twbase.bean;

/**
 * 账单列表
 */
public class BillListModel extends ListModel<BillVO> {

	private static final long serialVersionUID = 1L;
}
