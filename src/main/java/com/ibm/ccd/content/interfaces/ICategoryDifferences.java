/*
 * Declares no members; a type for category differences.
 */
package com.ibm.ccd.content.interfaces;

public interface ICategoryDifferences {


}
