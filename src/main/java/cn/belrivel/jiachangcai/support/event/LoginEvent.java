/*
 * Empty event class with no fields; only its type carries meaning.
 */
package cn.belrivel.jiachangcai.support.event;

public class LoginEvent {
}
