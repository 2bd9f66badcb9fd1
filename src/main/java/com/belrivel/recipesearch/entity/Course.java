/*
 * A course as shown in search results: cover image, title, teacher and a status code, readable
 * only through getters.
 */
package com.belrivel.recipesearch.entity;

/**
 * 课程，status 为 5 时是视频课程
 */
public class Course {

    private String himg;
    private String title;
    private Teacher teacher;
    private int status;

    public String getHimg() {
        return himg;
    }

    public String getTitle() {
        return title;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The nested teacher holds only a nickname.
     */
    public static class Teacher {

        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}
