// Stand-in for the SOLROLOR SDK's extra request data; none is kept here.
package com.SOLROLOR.model.node;

public class AppendNode {
}
