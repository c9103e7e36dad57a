/*
 * Holds only the login jwt, as a public field without accessors.
 */
package cn.brilavex.now.brilavex.db;

/**
 * 登录用户：登录后服务端发的 jwt
 */
public class User {

    public String jwt;
}
