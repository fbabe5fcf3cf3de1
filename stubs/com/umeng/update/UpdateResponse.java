/*
 * Stand-in for the umeng update SDK's UpdateResponse (com.umeng.update): the newer version found.
 */
package com.umeng.update;

public class UpdateResponse {
    public String version;
}
