/*
 * Renders a SQL function call as its name followed by a parenthesized, comma-separated argument
 * list. Each argument is written through the render context's value writer.
 */
package sql.render;

import options.WriterFeature;

import output.RenderContext;
import output.SqlWriter;
import output.SqlFragment;

import java.util.ArrayList;

public final class FunctionCall implements SqlFragment {
    public final String functionName;
    public final ArrayList arguments = new ArrayList();

    public FunctionCall(String functionName) {
        this.functionName = functionName;
    }

    @Override
    public final void render(RenderContext rc, int flags) {
        SqlWriter writer = rc.writer;
        // An empty comment is written first when the BrowserSecure feature is on
        if ((flags & WriterFeature.BrowserSecure.mask) != 0 || writer.isEnabled(WriterFeature.BrowserSecure.mask)) {
            // Either the per-call flags or the writer's own enabled features can switch this
            // prefix on.
            writer.write("/**/");
        }
        writer.write(functionName);
        writer.write((int) '(');
        int i = 0;
        while (i < arguments.size()) {
            // The comma goes before every argument but the first, so arguments a and b give
            // name(a,b), and an empty list gives name().
            if (i != 0) {
                writer.write((int) ',');
            }
            rc.writeValue(arguments.get(i));
            i++;
        }
        writer.write((int) ')');
    }

    @Override
    public final String toString() {
        return ConfigParser.format(this);
    }
}
