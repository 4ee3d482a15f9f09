/* Stand-in (libApp): a plain replacement of the com.meltebex.hadoop.indira runtime that generated flows compile against. */
package com.meltebex.hadoop.indira;

import cascading.scheme.Scheme;
import cascading.tuple.Fields;

/** Call detail records read as lines of the given field. */
public class CDRScheme extends Scheme {

    public CDRScheme(Fields sourceFields) {
        super(sourceFields);
    }
}
