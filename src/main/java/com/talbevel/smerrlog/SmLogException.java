package com.talbevel.smerrlog;

/**
 * Thrown when an SmLogger cannot be created.
 */
public class SmLogException extends Exception
{
}
