/*
 * Empty interface that declares no members to implement.
 */
package com.ibm.ccd.element.interfaces;

public interface ICache {


}
