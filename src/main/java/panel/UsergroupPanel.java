/*
 * Edits a user group's code, description and rights through fields bound to the container's
 * usergroup, and shows its rights list as a text area with one right per line. getEntity and
 * setEntity read and replace that usergroup on the container.
 */
package panel;

import entity.Usergroup;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.jdesktop.beansbinding.Converter;

/**
 * An access group: code, description and the names of its rights, one a line, such as
 * "Customer - View".
 */
public class UsergroupPanel extends BasePanel {

    public UsergroupPanel() {
        JTextArea rightsField = new JTextArea(16, 30);
        bind(rightsField, "text", "${usergroup.rightList}", new Converter<List<String>, String>() {
            @Override
            public String convertForward(List<String> rights) {
                return String.join("\n", rights);
            }

            @Override
            public List<String> convertReverse(String text) {
                // Splits on newlines, trims each line, drops blank lines and keeps only the first
                // of any repeats. So " A\n\nA\nB " gives [A, B], and an empty text gives an empty
                // list.
                return Arrays.stream(text.split("\n")).map(String::trim).filter(right -> !right.isEmpty()).distinct().collect(Collectors.toList());
            }
        });
        layoutRows("Code", codeField("${usergroup.userGroupCode}"),
                "Description", textField("${usergroup.description}"),
                "Rights", new JScrollPane(rightsField));
    }

    @Override
    public Object getEntity() {
        return container.getUsergroup();
    }

    @Override
    public void setEntity(Object entity) {
        container.setUsergroup((Usergroup) entity);
    }
}
