/*
 * Gson target for the countAction reply, holding only the server's status and msg strings.
 */
package com.calvenix.bestmehndidesigns.util;

public class ConnectWithUsApi {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
