/*
 * Empty class with no members or behaviour.
 */
package com;

public class Const 
{
}
