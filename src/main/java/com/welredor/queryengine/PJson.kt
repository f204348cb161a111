/*
 * Builds one shared instance the first time the object is used, after checking the copied
 * settings; a failed check throws IllegalArgumentException from require.
 */
package com.welredor.queryengine

import hh.a_2
import hh.e_2
import hh.i_2

@Suppress("TooManyFunctions")
internal object PJson {

    val json: i_2

    // Built from the default instance's configuration, with its second flag switched on
    init {
        val from = a_2.d
        val config = from.a
        val prettyPrint = config.e
        val prettyPrintIndent = config.g
        val useArrayPolymorphism = config.i
        val classDiscriminator = config.j
        // If the value read into useArrayPolymorphism is set, classDiscriminator must be exactly
        // "type".
        require(!useArrayPolymorphism || classDiscriminator == "type") {
            "Class discriminator should not be specified when array polymorphism is specified"
        }
        // Four spaces counts as the default indent: without pretty printing any other indent
        // fails.
        val defaultIndent = prettyPrintIndent == "    "
        if (!prettyPrint) {
            require(defaultIndent) {
                "Indent should not be specified when default printing mode is used"
            }
        } else if (!defaultIndent) {
            // With pretty printing, an indent such as "\t" passes, while "--" fails.
            require(prettyPrintIndent.all { it == ' ' || it == '\t' || it == '\r' || it == '\n' }) {
                "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had $prettyPrintIndent"
            }
        }
        // Apart from the second argument, every setting is passed on as it was read, and from.b is
        // reused.
        json = i_2(
            e_2(
                config.a,
                true,
                config.c,
                config.d,
                prettyPrint,
                config.f,
                prettyPrintIndent,
                config.h,
                useArrayPolymorphism,
                classDiscriminator,
                config.k,
                config.l
            ),
            from.b
        )
    }
}
