/* Stand-in for the engine's compound graph (sengine.calc): its graphs one after another. */
package sengine.calc;

public class CompoundGraph extends Graph {
	private final Graph[] graphs;

	public CompoundGraph(Graph[] graphs) {
		this.graphs = graphs;
	}

	@Override
	public float getLength() {
		float length = 0f;
		for (Graph graph : graphs)
			length += graph.getLength();
		return length;
	}

	@Override
	public float generate(float t) {
		for (int i = 0; i < graphs.length - 1; i++) {
			if (t < graphs[i].getLength())
				return graphs[i].generate(t);
			t -= graphs[i].getLength();
		}
		return graphs[graphs.length - 1].generate(t);
	}
}
