package org.ddr.poi.html;

import com.deepoove.poi.data.TextRenderData;
import com.deepoove.poi.policy.AbstractRenderPolicy;
import com.deepoove.poi.policy.TextRenderPolicy;
import com.deepoove.poi.render.RenderContext;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeVisitor;

/**
 * Replacement for HtmlRenderPolicy of io.github.draco1023:poi-tl-ext, which no registry here serves.
 * Only what ReportDocumentService uses: a poi-tl render policy that writes the HTML of a tag as plain
 * text into the tag's run, one line per block element (paragraph, heading, list item, ...) or br.
 */
public class HtmlRenderPolicy extends AbstractRenderPolicy<String> {

    @Override
    public void doRender(RenderContext<String> context) throws Exception {
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        // Collect the text of the HTML, ending a line at the start and end of each block element
        Jsoup.parseBodyFragment(context.getData()).body().traverse(new NodeVisitor() {
            @Override
            public void head(Node node, int depth) {
                if (node instanceof TextNode) {
                    line.append(((TextNode) node).text());
                } else if (node instanceof Element && (((Element) node).isBlock() || "br".equals(node.nodeName()))) {
                    endLine(lines, line);
                }
            }

            @Override
            public void tail(Node node, int depth) {
                if (node instanceof Element && ((Element) node).isBlock()) {
                    endLine(lines, line);
                }
            }
        });
        endLine(lines, line);
        // poi-tl turns each \n into a line break inside the run
        TextRenderPolicy.Helper.renderTextRun(context.getRun(), new TextRenderData(String.join("\n", lines)));
    }

    private static void endLine(List<String> lines, StringBuilder line) {
        String text = line.toString().trim();
        if (!text.isEmpty()) {
            lines.add(text);
        }
        line.setLength(0);
    }
}
