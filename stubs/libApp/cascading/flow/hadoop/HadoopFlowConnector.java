/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.flow.hadoop;

import cascading.flow.FlowConnector;

import java.util.Map;

/** The connector of flows that run on Hadoop. */
public class HadoopFlowConnector extends FlowConnector {
    public HadoopFlowConnector(Map<Object, Object> properties) {
        super(properties);
    }
}
