/*
 * Shared helper of the stand-ins, written for this project; it is not any product's code.
 */
package ru.ZalteVio.standin;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

import ru.ZalteVio.JCP.tools.License;
import ru.ZalteVio.JCSP.JCSPLicense;
import ru.ZalteVio.ssl.ServerLicense;

/**
 * The one implementation behind every stand-in product installer: {@code -install} copies the
 * products' jars from the distributive folder to {@code <jre>/lib/ext}, {@code -uninstall}
 * deletes them from there. {@code -force}, {@code -verbose}, {@code all} and {@code -rmsetting}
 * change nothing: an installer always replaces and removes all of its products, prints each
 * step, and the stand-ins keep no settings of their own.
 */
public final class ProductSetup {

    private ProductSetup() {
    }

    /**
     * Runs the command line {@code args} for {@code products} and exits: 0 on success, 1 on a
     * bad command line or a refusal, 2 on a failed file operation.
     *
     * @param owner the installer class; its jar's folder is the distributive folder
     */
    public static void run(Class<?> owner, String[] args, String... products) {
        System.exit(execute(owner, Arrays.asList(args), List.of(products)));
    }

    private static int execute(Class<?> owner, List<String> args, List<String> products) {
        boolean install = args.contains("-install");
        if (install == args.contains("-uninstall")) {
            System.err.println("Usage: <installer> -install [-serial <serial> | -sslserial <serial>] | -uninstall");
            return 1;
        }
        Path jre = Jre.folder();
        if (Jre.isModular(jre)) {
            System.err.println("Refused: " + jre + " is a modular runtime (it has lib/modules) and "
                    + "would no longer start with lib/ext; nothing was changed.");
            return 1;
        }
        Path ext = Jre.extFolder(jre);
        try {
            if (!install) {
                for (String product : products) {
                    Path target = ext.resolve(product + ".jar");
                    System.out.println(Files.deleteIfExists(target)
                            ? "Removed " + product + ": " + target : product + " is not installed in " + ext);
                }
                return 0;
            }
            StandInLicense licence = licence(args, products);
            int code = (licence == null) ? 0 : licence.verifyLicense(null, true);
            if (code < 0) {
                System.err.println("Refused: " + licence.getClass().getSimpleName() + " rejects the serial, code " + code);
                return 1;
            }
            Path dist = Path.of(owner.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent();
            Files.createDirectories(ext);
            for (String product : products) {
                Path target = ext.resolve(product + ".jar");
                Files.copy(dist.resolve(product + ".jar"), target, StandardCopyOption.REPLACE_EXISTING);
                System.out.println("Installed " + product + ": " + target);
            }
            return 0;
        } catch (IOException | URISyntaxException e) {
            System.err.println("Failed: " + e);
            return 2;
        }
    }

    /** The licence class holding the serial given with -serial or -sslserial, or null for none. */
    private static StandInLicense licence(List<String> args, List<String> products) {
        int ssl = args.indexOf("-sslserial");
        if (ssl >= 0) {
            return new ServerLicense(null, null, args.get(ssl + 1));
        }
        int serial = args.indexOf("-serial");
        if (serial < 0) {
            return null;
        }
        String value = args.get(serial + 1);
        return products.contains("JCSP") ? new JCSPLicense(null, null, value) : new License(null, null, value);
    }
}
