/*
 * Serializable, so the whole object can travel as one intent extra; its fields are public and set
 * directly, with no validation.
 */
package com.rentadex.zhuazhua.data;

import java.io.Serializable;

/**
 * The choices made while booking an order (owner, pet, service type, bundle), handed between
 * CreateOrderActivity and its pickers under "key_user_info". Each picker fills only its own
 * fields; the others keep their defaults (0 or null).
 */
public class CreateOrderInfo implements Serializable {

    public long userId;
    public String phone;

    public long petId;
    public String petName;
    public int petType;

    public int serverTypeId;
    public String serverTypeStr;

    /** The bundle's service id. */
    public int serverBundleId;
    public String serverBundleStr;
    /** The bundle's price id. */
    public int priceId;
    /** Already formatted for display. */
    public String price;
    public int spendTime;
}
