/*
 * Stand-in for the product class ru.ZalteVio.JCP.ControlPane.MainControlPane,
 * written for this project; it is not the product's code.
 */
package ru.ZalteVio.JCP.ControlPane;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import ru.ZalteVio.standin.Jre;

/**
 * A plain window listing the products in {@code lib/ext} of the runtime it runs in.
 */
public final class MainControlPane {

    private MainControlPane() {
    }

    /** Prints the JRE folder and the products, then shows them unless headless. */
    public static void main(String[] args) throws IOException {
        Path jre = Jre.folder();
        List<String> products = products(Jre.extFolder(jre));
        System.out.println("JRE: " + jre);
        products.forEach(System.out::println);
        if (GraphicsEnvironment.isHeadless()) {
            return;
        }
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("Control pane (stand-in)");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(new JLabel("Products in " + jre), BorderLayout.NORTH);
            frame.add(new JScrollPane(new JList<>(products.toArray(new String[0]))), BorderLayout.CENTER);
            frame.pack();
            frame.setLocationRelativeTo(null);
            frame.setVisible(true);
        });
    }

    /** Returns the sorted names of the jars in {@code ext}, without ".jar". */
    private static List<String> products(Path ext) throws IOException {
        if (!Files.isDirectory(ext)) {
            return List.of();
        }
        try (Stream<Path> files = Files.list(ext)) {
            return files.filter(Files::isRegularFile)
                    .map(file -> file.getFileName().toString())
                    .filter(name -> name.endsWith(".jar"))
                    .map(name -> name.substring(0, name.length() - ".jar".length()))
                    .sorted()
                    .toList();
        }
    }
}
