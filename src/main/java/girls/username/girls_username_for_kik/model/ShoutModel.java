/*
 * Carries one shout as eight String fields that are set and read one by one, and a field stays
 * null until its setter runs.
 */
package girls.username.girls_username_for_kik.model;

/**
 * One shout of the shout list reply; every value is the server's string.
 */
public class ShoutModel {
    /**
     * Unlike Image this class does not implement Serializable, so a ShoutModel can't be put into a
     * Bundle as a Serializable.
     */
    private String userName, kikId, profileImg, age, dateEnter, imgIsApprove, min, gender;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getKikId() {
        return kikId;
    }

    public void setKikId(String kikId) {
        this.kikId = kikId;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setDateEnter(String dateEnter) {
        this.dateEnter = dateEnter;
    }

    /**
     * Kept as the server's text, so callers compare it as a string and not as a boolean.
     */
    public String getImgIsApprove() {
        return imgIsApprove;
    }

    public void setImgIsApprove(String imgIsApprove) {
        this.imgIsApprove = imgIsApprove;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

}
