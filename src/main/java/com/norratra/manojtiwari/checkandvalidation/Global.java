/*
 * Shared string type codes: "1" for problem, "2" for invitation.
 */
package com.norratra.manojtiwari.checkandvalidation;

public interface Global {
    String TYPE_PROBLEM="1";
    String TYPE_INVITATION="2";

}
