/*
 * Stand-in for the OAID SDK's CertChecker (not the SDK's code): present so that the SDK's code finds
 * the library by this name.
 */
package com.bun.miitmdid.core;

public class CertChecker {
}
