/*
 * Carries a user's profile values as public strings: names, contact and location details, birth
 * date, gender, and several id, token and key strings. It has no parsing logic; callers fill the
 * fields and toString renders them.
 */
package com.brirevik.models;

import java.io.Serializable;

public class UserInfoModel implements Serializable {

        /**
         * Each field starts as "", so an unfilled field prints as '' rather than null in toString.
         */
        public String FirstName = "";
        public String LastName = "";
        public String ProfileImgUrl = "";
        public String City = "";
        public String State = "";
        public String EmailId = "";
        public String DOB = "";
        public String Gender = "";
        public String ZipCode = "";
        public String FBIDStr = "";
        public String FBTokenStr = "";
        public String TwitterIDStr = "";
        public String TwitterTokenStr = "";
        public String TwitterAcessScretKey = "";
        public String GoogleIDStr = "";
        public String GoogleAccessTokenStr = "";


    @Override
    public String toString() {
        // Writes all sixteen fields in declaration order, including the token and key fields, in
        // Name='value' form.
        return "UserInfoModel{" +
                "FirstName='" + FirstName + '\'' +
                ", LastName='" + LastName + '\'' +
                ", ProfileImgUrl='" + ProfileImgUrl + '\'' +
                ", City='" + City + '\'' +
                ", State='" + State + '\'' +
                ", EmailId='" + EmailId + '\'' +
                ", DOB='" + DOB + '\'' +
                ", Gender='" + Gender + '\'' +
                ", ZipCode='" + ZipCode + '\'' +
                ", FBIDStr='" + FBIDStr + '\'' +
                ", FBTokenStr='" + FBTokenStr + '\'' +
                ", TwitterIDStr='" + TwitterIDStr + '\'' +
                ", TwitterTokenStr='" + TwitterTokenStr + '\'' +
                ", TwitterAcessScretKey='" + TwitterAcessScretKey + '\'' +
                ", GoogleIDStr='" + GoogleIDStr + '\'' +
                ", GoogleAccessTokenStr='" + GoogleAccessTokenStr + '\'' +
                '}';
    }
}
