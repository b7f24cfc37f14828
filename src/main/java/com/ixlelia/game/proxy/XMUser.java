/*
 * Plain holder for a user's identity and channel fields. It is passed to native code through
 * JniHelper.onLoginSuccess and kept as a shared instance in XMUserListener.
 */
package com.ixlelia.game.proxy;

public class XMUser {
    /**
     * Every field starts as the string "invalid", so a field never set reads as that rather than
     * null; the setters accept any value, including null.
     */
    private String userID = "invalid";
    private String userName = "invalid";
    private String token = "invalid";
    private String channelID = "invalid";

    private String productCode = "invalid";
    private String channelUserId = "invalid";
    private String channelLabel = "invalid";

    public XMUser(){

    }

    public String getUserID(){
        return this.userID;
    }

    public String getUsername(){
        return this.userName;
    }

    public String getToken(){ return this.token; }


    public String getChannelID(){ return this.channelID; }

    /**
     * Pairs with setProductCode despite the different spelling.
     */
    public String getProdcutCode(){
        return this.productCode;
    }

    public String getChannelUserId(){ return this.channelUserId; }

    public String getChannelLabel(){ return this.channelLabel; }

    public void setUserID(String userID){this.userID = userID;}

    public void setUserName(String userName){this.userName = userName;}

    public void setToken(String token){this.token = token;}

    public void setChannelID(String channelID){ this.channelID = channelID; }

    public void setProductCode(String productCode){ this.productCode = productCode; }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public void setChannelLabel(String channelLabel) {
        this.channelLabel = channelLabel;
    }
}   // class XMUser
