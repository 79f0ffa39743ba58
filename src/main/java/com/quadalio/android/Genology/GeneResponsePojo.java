package com.quadalio.android.Genology;

/**
 * Genealogy reply; the purchase screen only declares a field of this type.
 */
public class GeneResponsePojo {
}
