/*
 * Plain mutable holder for one address-book number. Name, phone and photo are set one field at a
 * time with no checks, and each stays null until set.
 */
package com.rentadex.zhuazhua.data;

/**
 * One phone number of a contact in the phone's address book, as kept in ContactStore's contacts
 * table. photo is the contact's photo data row id (may be null).
 */
public class ContactEntry {

    private String name;
    private String phone;
    private String photo;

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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
