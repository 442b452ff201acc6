/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dalsarix.ghostphotomaker;

class UnusedHolder {
}
