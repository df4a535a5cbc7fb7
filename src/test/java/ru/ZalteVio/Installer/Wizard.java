package ru.ZalteVio.Installer;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives an InstallerForm headless through its own buttons and boxes, on the event thread.
 */
final class Wizard {

    final InstallerForm form;

    Wizard() throws Exception {
        form = call(() -> new InstallerForm(null));
    }

    /** A new stand-in JRE in {@code dir}: a copy of stubs/jre's launcher. */
    static Path standInJre(Path dir) throws Exception {
        Path bin = Files.createDirectories(dir.resolve("bin"));
        Files.copy(Path.of("stubs/jre/bin/java"), bin.resolve("java"), StandardCopyOption.COPY_ATTRIBUTES);
        return dir;
    }

    static <T> T call(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<>(task);
        SwingUtilities.invokeAndWait(future);
        return future.get();
    }

    /** A private component of the form, by its field name. */
    <T> T part(String name) throws Exception {
        Field field = InstallerForm.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(form);
    }

    void click(AbstractButton button) throws Exception {
        call(() -> {
            button.doClick(0);
            return null;
        });
    }

    void click(String name) throws Exception {
        click((AbstractButton) part(name));
    }

    void next() throws Exception {
        click(form.btNext);
    }

    void type(JTextComponent field, String text) throws Exception {
        call(() -> {
            field.setText(text);
            return null;
        });
    }

    <T> T read(Callable<T> value) throws Exception {
        return call(value);
    }

    /** The card shown, checked against the card that the form's index names. */
    InstallerForm.CardType card() throws Exception {
        return call(() -> {
            for (int i = 0; i < form.pnCards.getComponentCount(); i++) {
                if (form.pnCards.getComponent(i).isVisible() && i != form.cardIndex) {
                    throw new AssertionError("card " + i + " is shown, the index is " + form.cardIndex);
                }
            }
            return InstallerForm.CardType.values()[form.cardIndex];
        });
    }

    void language(int index) throws Exception {
        call(() -> {
            form.cbLanguage.setSelectedIndex(index);
            return null;
        });
    }

    /** From the language card to the products card, in English, with the given action and JRE. */
    void toProducts(boolean install, Path jre) throws Exception {
        language(0);
        next();
        click(install ? form.rbInstall : form.rbRemove);
        next();
        if (install) {
            click(form.rbAgree);
            next();
        }
        type(form.tfJREPath, jre.toString());
        next();
    }

    /** Runs the chosen action from the check card and waits until the run has ended. */
    void run() throws Exception {
        next();
        long end = System.currentTimeMillis() + 120_000;
        while (!read(() -> form.btNext.isEnabled())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the run did not end: " + read(() -> form.tpLog.getText()));
            }
            Thread.sleep(100);
        }
    }
}
