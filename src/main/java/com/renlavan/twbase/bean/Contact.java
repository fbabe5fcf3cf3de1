/*
 * A contact list entry with a name, a phone number and a header text exposed through IHeaderItem.
 * Equality and hashing depend on the phone alone.
 */
package com.renlavan.twbase.bean;

import com.renlavan.twbase.interfac.IHeaderItem;

public class Contact extends BaseItem implements IHeaderItem{

    //联系人
    private String name;
    //电话
    private String phone;
    private String header;

    public Contact(){
        // Tags every contact with item type 1 through the inherited setter.
        setItem_type(1);
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String getHeader() {
        return header;
    }

    public void setHeader(String headerText) {
        this.header = headerText;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Contact contact = (Contact) o;

        // Two contacts with the same phone but different names are equal. Phone must be set before
        // equals or hashCode is called.
        return phone.equals(contact.phone);

    }

    @Override
    public int hashCode() {
        return phone.hashCode();
    }
}
