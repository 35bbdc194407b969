/*
 * Extends the androidx FileProvider unchanged, so all of its behavior comes from the parent class.
 */
package com.calmeto.lamp.provider;

import androidx.core.content.FileProvider;

public class CustomFileProvider extends FileProvider {

}
