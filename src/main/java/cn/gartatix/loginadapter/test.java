/*
 * Declares an empty class with no members.
 */
package cn.gartatix.loginadapter;

public class test {
}
