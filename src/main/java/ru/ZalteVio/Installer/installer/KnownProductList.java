/*
 * Ordered list of product names, mixing ProductConstants values with literal names;
 * ProductConstants exposes an instance as DEPENDENCIES_JCP. Entries keep the insertion order
 * written in the constructor.
 */
package ru.ZalteVio.Installer.installer;

import java.util.LinkedList;

/**
 * Список известных продуктов.
 */
final class KnownProductList extends LinkedList {
	
	KnownProductList() {
		add(ProductConstants.PRODUCT_JCP);
		add("ASN1P");
		add("forms_rt");
		add("asn1rt");
		add("JCPControlPane");
		add(ProductConstants.PRODUCT_OSCAR);
		add(ProductConstants.PRODUCT_JCRYPTOP);
		add(ProductConstants.PRODUCT_JCPINST);
		add("JCPRequest");
		add(ProductConstants.PRODUCT_CPSSL);
		add("JCPxml");
		add(ProductConstants.PRODUCT_OCF);
		add("JCPRevCheck");
		add("JCPRevTools");
		add(ProductConstants.PRODUCT_CADES);
		add(ProductConstants.PRODUCT_XADES);
		add(ProductConstants.PRODUCT_ADES_CORE);
		add("XMLDSigRI");
		add(ProductConstants.PRODUCT_JCSP);
		add(ProductConstants.PRODUCT_J6OSCAR);
		add(ProductConstants.PRODUCT_J6CF);
		add("Rutoken");
	}

}
