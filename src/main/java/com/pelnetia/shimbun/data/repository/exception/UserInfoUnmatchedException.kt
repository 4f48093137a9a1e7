/*
 * Exception with no message or cause; its type alone signals it.
 */
package com.pelnetia.shimbun.data.repository.exception

class UserInfoUnmatchedException : Exception()
