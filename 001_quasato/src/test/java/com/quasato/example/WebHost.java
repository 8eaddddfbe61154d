package com.quasato.example;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.stream.Stream;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.JarScanner;
import org.apache.tomcat.SimpleInstanceManager;
import org.apache.tomcat.util.scan.StandardJarScanner;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.plus.jndi.EnvEntry;
import org.eclipse.jetty.plus.webapp.EnvConfiguration;
import org.eclipse.jetty.plus.webapp.PlusConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;

/**
 * Embedded Jetty 9.4 on 127.0.0.1 serving the web runtime (src/main/webapp: web.xml, calendar
 * TLD) and the example page (src/test/webapp) under /adelia, with JSP. The webapp is laid out in a
 * fresh folder, as a container explodes a WAR, so uploads land there. The optional settings file
 * is bound to java:comp/env/url/adelia/CfgConfiguration in place of CfgConfiguration.properties.
 * <p>
 * Run from 001_quasato: java -cp ... com.quasato.example.WebHost PORT [SETTINGS.properties]
 */
public class WebHost {

	public static Server start(int port, File settings) throws Exception {
		Path dir = Files.createTempDirectory("adelia-web");
		for (String src : new String[] { "src/main/webapp", "src/test/webapp" }) {
			Path from = new File(src).toPath();
			try (Stream<Path> s = Files.walk(from)) {
				for (Path p : (Iterable<Path>) s::iterator) {
					Path to = dir.resolve(from.relativize(p).toString());
					if (Files.isDirectory(p))
						Files.createDirectories(to);
					else
						Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}

		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		connector.setPort(port);
		server.addConnector(connector);

		WebAppContext ctx = new WebAppContext(dir.toString(), "/adelia");
		ctx.setParentLoaderPriority(true);
		ctx.setConfigurations(new Configuration[] { new WebInfConfiguration(), new WebXmlConfiguration(),
				new EnvConfiguration(), new PlusConfiguration() });
		ctx.setAttribute("org.eclipse.jetty.containerInitializers",
				Arrays.asList(new ContainerInitializer(new JettyJasperInitializer(), null)));
		ctx.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
		// the only tag library is the one of WEB-INF: the class path jars are not scanned
		StandardJarScanner jars = new StandardJarScanner();
		jars.setScanClassPath(false);
		ctx.setAttribute(JarScanner.class.getName(), jars);
		ctx.addBean(new ServletContainerInitializersStarter(ctx), true);
		if (settings != null)
			new EnvEntry(ctx, "url/adelia/CfgConfiguration", settings.toURI().toURL(), true);
		server.setHandler(ctx);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		Server server = start(Integer.parseInt(args[0]), args.length > 1 ? new File(args[1]) : null);
		System.out.println("Jetty on http://127.0.0.1:" + args[0] + "/adelia/HELLOWEB.jsp");
		server.join();
	}
}
