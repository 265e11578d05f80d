/*
 * Member-less interface; Channel implements it, so Channel can be used as this type.
 */
package com.ixvotix.digitaltvl.DB;

public interface ChannelCallback {
}
