/* Stand-in for the Tencent MTA statistics SDK (not served here): the failure of its start. */
package com.tencent.stat;

public class MtaSDkException extends Exception {
    public MtaSDkException(String message) {
        super(message);
    }
}
