/* Part of the backend stand-in (see Backend): the caller of one request, known by its session id. */
package com.rentadex.stubs.backend;

public class Session {
    /** The session id the request carried (or was given at login); null before login. */
    public String sid;
    /** The logged-in staff member, or null. */
    public StoreData.Staff staff;
    /** The stand-in's own address as the caller reached it, for the URLs it hands out. */
    public final String baseUrl;
    /** A message a command gives with its success reply (some screens show it), or null. */
    public String message;

    Session(String sid, StoreData.Staff staff, String baseUrl) {
        this.sid = sid;
        this.staff = staff;
        this.baseUrl = baseUrl;
    }
}
