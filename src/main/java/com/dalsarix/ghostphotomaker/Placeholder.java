/*
 * Empty package-private class with no members or behavior.
 */
package com.dalsarix.ghostphotomaker;

class Placeholder {}
