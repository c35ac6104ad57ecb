// Stand-in for the Data Services Job Server, a program of its own: it listens on this machine only
// and runs, for each launch, the script <job name>.sh from its jobs folder, with the global
// variables (-GV"a=1;b=2") and the system configuration (-Ksp<name>, as SYSTEM_CONFIGURATION) of
// the execution string in its environment. The script's standard error is the job's error log.
// Usage: StandInJobServer PORT JOBS_FOLDER
package com.acta.rw;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.ProcessBuilder.Redirect;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInJobServer implements Closeable {

	private static final Pattern JOB_NAME = Pattern.compile("(?:^|\\s)-s(\\S+)");

	private static final Pattern SYSTEM_CONFIGURATION = Pattern.compile("(?:^|\\s)-Ksp(\\S+)");

	private static final Pattern GLOBAL_VARIABLES = Pattern.compile("(?:^|\\s)-GV\"([^\"]*)\"");

	private final ServerSocket serverSocket;

	private final File jobsFolder;

	private final Path logFolder;

	/**
	 * The started jobs by pid; a job missing from the folder has no process.
	 */
	private final Map<Integer, Process> processes = new ConcurrentHashMap<Integer, Process>();

	private final Map<Integer, Path> errorLogs = new ConcurrentHashMap<Integer, Path>();

	public StandInJobServer(int port, File jobsFolder) throws IOException {
		this.jobsFolder = jobsFolder;
		logFolder = Files.createTempDirectory("standin-jobserver");
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		new Thread(this::serve, "stand-in job server").start();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	private void serve() {
		while (!serverSocket.isClosed()) {
			try (Socket socket = serverSocket.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
				PrintWriter out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
				try {
					List<String> answer = answer(in.readLine());
					out.println("OK");
					answer.forEach(out::println);
				} catch (Exception e) {
					out.println("ERR " + e);
				}
				out.flush();
			} catch (IOException e) {
				// the socket was closed, or the client went away
			}
		}
	}

	private List<String> answer(String request) throws IOException {
		String[] parts = request.split(" ", 2);
		switch (parts[0]) {
		case "LAUNCH":
			return Collections.singletonList(launch(parts[1]));
		case "STATUS":
			int pid = Integer.parseInt(parts[1]);
			if (!errorLogs.containsKey(pid)) throw new IOException("No job with pid " + pid);
			Process process = processes.get(pid);
			return Collections.singletonList(String.valueOf(process == null ? 1 : process.isAlive() ? -1 : process.exitValue()));
		case "STOP":
			stop(processes.get(Integer.parseInt(parts[1])));
			return Collections.emptyList();
		case "LOG":
			Path log = Paths.get(parts[1]);
			if (!errorLogs.containsValue(log)) throw new IOException("No error log " + log);
			return Files.readAllLines(log);
		default:
			throw new IOException("Unknown request " + parts[0]);
		}
	}

	/**
	 * Answers "pid cid errorlog"; a job that is not in the folder ends at once with status 1.
	 */
	private synchronized String launch(String executionString) throws IOException {
		int pid = errorLogs.size() + 1;
		Path errorLog = logFolder.resolve(pid + ".log");
		Matcher jobName = JOB_NAME.matcher(executionString);
		String name = jobName.find() ? jobName.group(1) : "";
		File script = new File(jobsFolder, name + ".sh");
		if (!name.contains("/") && script.isFile()) {
			ProcessBuilder builder = new ProcessBuilder("sh", script.getPath()).redirectOutput(Redirect.DISCARD)
					.redirectError(errorLog.toFile());
			Matcher systemConfiguration = SYSTEM_CONFIGURATION.matcher(executionString);
			if (systemConfiguration.find()) builder.environment().put("SYSTEM_CONFIGURATION", systemConfiguration.group(1));
			Matcher globalVariables = GLOBAL_VARIABLES.matcher(executionString);
			if (globalVariables.find()) {
				for (String variable : globalVariables.group(1).split(";")) {
					String[] nameAndValue = variable.split("=", 2);
					builder.environment().put(nameAndValue[0], nameAndValue.length > 1 ? nameAndValue[1] : "");
				}
			}
			processes.put(pid, builder.start());
		} else {
			Files.write(errorLog, Collections.singletonList("Job " + name + " is not in the jobs folder " + jobsFolder));
		}
		errorLogs.put(pid, errorLog);
		return pid + " " + pid + " " + errorLog;
	}

	private static void stop(Process process) {
		if (process != null) {
			process.descendants().forEach(ProcessHandle::destroy);
			process.destroy();
		}
	}

	/**
	 * Stops listening, stops the running jobs and deletes their error logs.
	 */
	public void close() {
		try {
			serverSocket.close();
		} catch (IOException e) {
			// already closed
		}
		processes.values().forEach(StandInJobServer::stop);
		for (Path log : new ArrayList<Path>(errorLogs.values())) {
			log.toFile().delete();
		}
		logFolder.toFile().delete();
	}

	public static void main(String[] args) throws IOException {
		StandInJobServer server = new StandInJobServer(Integer.parseInt(args[0]), new File(args[1]));
		Runtime.getRuntime().addShutdownHook(new Thread(server::close));
		System.out.println("Stand-in Job Server on port " + server.getPort() + ", jobs from " + args[1]);
	}
}
