/*
 * Holds one user entry in private fields with setters and getters. Nothing is checked or
 * converted, and a field stays null until its setter runs. Because the class is Serializable,
 * every field type must be Serializable as well, which all the String fields are.
 */
package girls.username.girls_username_for_kik.model;

import java.io.Serializable;

/**
 * One user of a list reply, as the grids fill it and the slideshow reads it. Image URLs come in
 * three sizes; the counts and ids are kept as the server's strings. Serializable, because the
 * whole list goes to the slideshow in a Bundle.
 */
public class Image implements Serializable {
    /**
     * All fields are String, so they serialize without extra code; a non-serializable field type
     * added here would make writing the list into a Bundle fail.
     */
    private String emailId, name, small, medium, large, timestamp, age, gender, kikId, snapId, instaId;
    /**
     * Counts such as userTotalLike stay text, so a caller that does arithmetic must parse them and
     * handle null or non-numeric values.
     */
    private String userTotalLike, userLikeToother, listUserId, country, bio, is_king;

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    /**
     * The size GalleryAdapter loads into each grid cell.
     */
    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getKikId() {
        return kikId;
    }

    public void setKikId(String kikId) {
        this.kikId = kikId;
    }

    public String getSnapId() {
        return snapId;
    }

    public void setSnapId(String snapId) {
        this.snapId = snapId;
    }

    public String getInstaId() {
        return instaId;
    }

    public void setInstaId(String instaId) {
        this.instaId = instaId;
    }

    public String getUserTotalLike() {
        return userTotalLike;
    }

    public void setUserTotalLike(String userTotalLike) {
        this.userTotalLike = userTotalLike;
    }

    public String getUserLikeToother() {
        return userLikeToother;
    }

    public void setUserLikeToother(String userLikeToother) {
        this.userLikeToother = userLikeToother;
    }

    public String getListUserId() {
        return listUserId;
    }

    public void setListUserId(String listUserId) {
        this.listUserId = listUserId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setIs_king(String is_king) {
        this.is_king = is_king;
    }

}
