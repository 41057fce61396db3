package com.meltevia.integrate.bean;

import java.io.Serializable;

/**
 * Passed through to the plugin as given; the layer reads none of its fields.
 */
public class AdConfig implements Serializable {
}
