/*
 * Channel is a mutable record for one channel with its current and next programme entries. It also
 * holds a pack id and per-user state: favourite and lock flags, an open count and a last-time
 * value. Every field is public, and each has a matching getter and setter, so writes may go
 * through either path. It implements the member-less ChannelCallback, so a Channel can be passed
 * wherever that type is expected.
 */
package com.ixvotix.digitaltvl.DB;

public class Channel implements ChannelCallback {

    public String name;
    public String ch;
    public String logo;
    /**
     * Programme times and descriptions are kept as raw strings; nothing here parses or checks
     * them.
     */
    public String current;
    public String start_current;
    public String end_current;
    public String desc_current;
    public String next;
    public String start_next;
    public String end_next;
    public String desc_next;
    public Long packId;
    /**
     * These three defaults apply only through the no-arg constructor; the full constructor
     * replaces them with its arguments, which may be null.
     */
    public Boolean isFavorite = false;
    public Boolean isLock = false;
    public Integer openTimes = 0;
    /**
     * Stays null until set; no unit or clock is fixed here.
     */
    public Long lastTime;

    public Channel() {
    }

    /**
     * Arguments map to fields one to one in declaration order. Because most are Strings, a swapped
     * pair still compiles.
     */
    public Channel(String name, String ch, String logo, String current, String start_current, String end_current, String desc_current, String next, String start_next, String end_next, String desc_next, Long packId, Boolean isFavorite, Boolean isLock, Integer openTimes, Long lastTime){
        this.name = name;
        this.ch = ch;
        this.logo = logo;
        this.current = current;
        this.start_current = start_current;
        this.end_current = end_current;
        this.desc_current = desc_current;
        this.next = next;
        this.start_next = start_next;
        this.end_next = end_next;
        this.desc_next = desc_next;
        this.packId = packId;
        this.isFavorite = isFavorite;
        this.isLock = isLock;
        this.openTimes = openTimes;
        this.lastTime = lastTime;
    }


    public String getName() {
        return name;
    }

    public String getCh() {
        return ch;
    }

    public String getLogo() {
        return logo;
    }

    public String getCurrent() {
        return current;
    }

    public String getNext() {
        return next;
    }

    public String getStart_current() {
        return start_current;
    }

    public String getEnd_current() {
        return end_current;
    }

    public String getDesc_current() {
        return desc_current;
    }

    public String getStart_next() {
        return start_next;
    }

    public String getEnd_next() {
        return end_next;
    }

    public String getDesc_next() {
        return desc_next;
    }

    public Long getPackId() {
        return packId;
    }

    /**
     * Returns the boxed value, which can be null after the full constructor or a setter; unboxing
     * it in a condition would then throw NullPointerException.
     */
    public Boolean getIsFavorite() {
        return isFavorite;
    }

    public Boolean getIsLock() {
        return isLock;
    }

    /**
     * May also be null, so incrementing it directly can throw.
     */
    public Integer getOpenTimes() {
        return openTimes;
    }

    public Long getLastTime() {
        return lastTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setStart_current(String start_current) {
        this.start_current = start_current;
    }

    public void setEnd_current(String end_current) {
        this.end_current = end_current;
    }

    public void setDesc_current(String desc_current) {
        this.desc_current = desc_current;
    }

    public void setStart_next(String start_next) {
        this.start_next = start_next;
    }

    public void setEnd_next(String end_next) {
        this.end_next = end_next;
    }

    public void setDesc_next(String desc_next) {
        this.desc_next = desc_next;
    }

    public void setPackId(Long packId) {
        this.packId = packId;
    }

    public void setIsFavorite(Boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setIsLock(Boolean isLock) {
        this.isLock = isLock;
    }

    public void setOpenTimes(Integer openTimes) {
        this.openTimes = openTimes;
    }

    public void setLastTime(Long lastTime) {
        this.lastTime = lastTime;
    }
}
